/*
 * Wraps a Throwable so a failed result can be told apart from an ordinary value.
 */
package result;

// A failed result, holding its exception.
public class Failure {

    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
