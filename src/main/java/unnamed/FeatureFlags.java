/*
 * Three mutable public static flags, each false until some code assigns it.
 */
package unnamed;

public class FeatureFlags {

    public static boolean initialized;
    public static boolean enabled;

    public static boolean debugMode;
}
