/*
 * Checked exception that carries the status code of a failed Wasabi native call. checkResult
 * throws it for any nonzero code and lets zero pass.
 */
package drm.wasabi;

public class WasabiException extends Exception {
    public static final long serialVersionUID = 5087550287280260960L;

    public int errorCode;

    public WasabiException(int errorCode) {
        super("Wasabi call failed with error "
                + Integer.toString(errorCode)
        );
        this.errorCode = errorCode;
    }

    public static void checkResult(int errorCode) throws WasabiException {
        if(errorCode != 0) {
            throw new WasabiException(errorCode);
        }
    }
}
