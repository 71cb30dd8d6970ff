// Stand-in for the JSR-75 PIMException; a plain stand-in.
package javax.microedition.pim;

public class PIMException extends Exception {

    private static final long serialVersionUID = 1L;
}
