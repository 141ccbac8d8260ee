package dk.valvador.igssmobile;

/**
 * Single-method callback that receives an alarm id.
 */
public interface StringCallback {
    void onResult(String alarmId);
}
