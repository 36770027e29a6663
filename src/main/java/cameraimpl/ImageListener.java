/*
 * A one-method callback that receives an ImageSource.
 */
package cameraimpl;

public interface ImageListener {
   void onImageAvailable(ImageSource source);
}
