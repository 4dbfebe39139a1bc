// Stand-in for the UC game SDK (not rebuilt here): a call was made before an init succeeded.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
