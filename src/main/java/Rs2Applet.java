/**
 * Holds one static int flag and has no behaviour.
 */
class Rs2Applet {
	static int stateFlag;
}
