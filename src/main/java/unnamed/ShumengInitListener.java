package unnamed;

/** Result of the Shumeng device-id query: whether it answered, and the CDID. */
public interface ShumengInitListener {

    void onResult(boolean isOn, String cdid);
}
