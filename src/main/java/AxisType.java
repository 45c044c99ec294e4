/**
 * The six var domains whose var types the loading stages load, in the order of the domain list:
 * X the local player's vars (the var packets), Y the player actors' vars and Z the NPCs' vars (the
 * var blocks of the player and NPC updates).
 */
public class AxisType {

    static final TwitchHolder X = TwitchHolder.values(0)[0];
    static final TwitchHolder Y = TwitchHolder.values(0)[1];
    static final TwitchHolder Z = TwitchHolder.values(0)[2];
    static final TwitchHolder ROLL = TwitchHolder.values(0)[3];
    static final TwitchHolder PITCH = TwitchHolder.values(0)[4];
    static final TwitchHolder YAW = TwitchHolder.values(0)[5];
}
