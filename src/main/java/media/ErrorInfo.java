/*
 * Immutable triple of an error code, a sub-code, and a kind.
 */
package media;

public final class ErrorInfo {
   public final int errorCode;
   public final int subErrorCode;
   public final int kind;

   public ErrorInfo(final int errorCode, final int subErrorCode, final int kind) {
      this.errorCode = errorCode;
      this.subErrorCode = subErrorCode;
      this.kind = kind;
   }
}
