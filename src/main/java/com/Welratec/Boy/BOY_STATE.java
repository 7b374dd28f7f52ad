/*
 * Lists the boy's states, from staying to dying.
 */
package com.Welratec.Boy;

enum BOY_STATE {
	BS_Stay,	BS_Fly1,	BS_Fly2,	BS_Cannon,				BS_Fire,BS_Die
}
