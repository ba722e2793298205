/* Stand-in for the JPush Android SDK (not served): the result of an alias operation. */
package cn.jpush.android.api;

/**
 * Result handed to JPushMessageReceiver: the alias set, the caller's sequence number and the
 * error code (0 = success).
 */
public class JPushMessage {

    private String alias;
    private int sequence;
    private int errorCode;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
