package dk.valvador.igssmobile;

/**
 * Single-method callback that receives a status string.
 */
public interface StringCallback {
    void onResult(String status);
}
