package unnamed;

/** The statistics module's start-up parameters, handed to its provider. */
public class AdSlot2 {
}
