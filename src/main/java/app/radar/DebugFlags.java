/*
 * Debug switches, each parsed from "false" and so off; the three non-final fields start from them
 * and can be changed at run time.
 */
package app.radar;

final public class DebugFlags
{
    public static final boolean LOG = Boolean.parseBoolean( "false" );

    public static final boolean TIME_LOG = Boolean.parseBoolean( "false" );

    public static final boolean SIMULATOR_DEBUG = Boolean.parseBoolean( "false" );
    public static boolean debugLogging = LOG;
    public static boolean debugMock = SIMULATOR_DEBUG;
    public static boolean enabled = LOG;
}
