/*
 * Stand-in for a piece of the Android runtime that Robolectric 4.18.1 lacks at SDK 35: an
 * ImageDecoder of an image file (ImageDecoder.createSource(File), with which
 * MediaStore.Images.Media.insertImage reads the photo it puts in the gallery) is made by
 * nCreate(FileDescriptor, long length, boolean, Source), the form of SDK 34 and later, which
 * Robolectric's ImageDecoder shadow does not have (the decoder came back null), nor does it read
 * from a file descriptor at all. This is Robolectric's shadow with that form added: it reads the
 * file's bytes and decodes them as an image held in memory. Registered in robolectric.properties.
 */
package chatruntime;

import android.graphics.ImageDecoder;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
public class ShadowImageDecoderFile extends ShadowImageDecoder {

    @Implementation(minSdk = 34)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source source) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // the descriptor stays the caller's: the stream is not closed
        new FileInputStream(fd).transferTo(bytes);
        byte[] data = bytes.toByteArray();
        return ImageDecoder_nCreateByteArray(data, 0, data.length, source);
    }
}
