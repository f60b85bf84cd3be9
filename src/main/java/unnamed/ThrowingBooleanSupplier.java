package unnamed;

public interface ThrowingBooleanSupplier {
    /**
     Gets a result.

     @return a result
     */
    boolean getAsBoolean() throws Exception;
}
