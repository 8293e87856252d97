package cn.ixvatra.chat.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.MediaStore;

import cn.ixvatra.chat.utils.image.ImageCropActivity;
import cn.ixvatra.chat.utils.image.ImageCropper;

import chatserver.ChatServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The phone's part of a photo pick, which no app code does: storage and camera permission granted,
 * the shared storage mounted, a gallery (the MediaStore's image table) holding the photos a test
 * took, the camera app answering the intent the app starts for a result, and Android starting the
 * app's own crop screen and handing its result back.
 */
public final class Device {

    private static final List<File> galleryPhotos = new ArrayList<>();
    /** The files the gallery's inserted rows stand for, by row address (a camera writes there). */
    private static final Map<Uri, File> insertedFiles = new HashMap<>();

    private Device() {
    }

    /** Permissions granted, shared storage mounted, an empty gallery. */
    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        galleryPhotos.clear();
        insertedFiles.clear();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** A photo of one colour (a real JPEG), width x height, taken into the gallery. */
    public static File takePhoto(String name, Color color, int width, int height) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        writeJpeg(file, color, width, height);
        galleryPhotos.add(file);
        return file;
    }

    static void writeJpeg(File file, Color color, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }

    /** The intent the screen started for a result, its request code checked (low 16 bits). */
    public static ShadowActivity.IntentForResult startedForResult(Activity screen, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("nothing was started for a result", started);
        assertEquals(requestCode, started.requestCode & 0xffff);
        return started;
    }

    /** The gallery app: the user picked this photo. */
    public static void pickFromGallery(Activity screen, File photo) {
        ShadowActivity.IntentForResult pick = startedForResult(screen, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * The camera app: it took a photo and wrote it where the app's intent asked (the gallery row
     * the app made for it, whose file is the path the app gave that row); the photo's file.
     */
    public static File takeWithCamera(Activity screen, Color color) throws IOException {
        ShadowActivity.IntentForResult capture = startedForResult(screen, 2);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File where = insertedFiles.get(output);
        assertNotNull("the camera was given no gallery row to write: " + output, where);
        writeJpeg(where, color, 640, 480);
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        return where;
    }

    /**
     * Android opening the screen that answers the app's crop intent (the activity the manifest
     * declares for it), the user's use of that screen, and its result handed back to the screen
     * that asked; the crop screen.
     */
    public static ImageCropActivity crop(Activity screen, Consumer<ImageCropActivity> use) {
        ShadowActivity.IntentForResult crop = startedForResult(screen, ImageCropper.REQUEST_CROP);
        ResolveInfo answer = screen.getPackageManager().resolveActivity(crop.intent, 0);
        assertNotNull("no screen answers " + crop.intent, answer);
        Intent intent = new Intent(crop.intent).setClassName(answer.activityInfo.packageName, answer.activityInfo.name);
        ImageCropActivity cropScreen = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        use.accept(cropScreen);
        assertTrue("the crop screen is still open", cropScreen.isFinishing());
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        return cropScreen;
    }

    /**
     * The size of the picture the server's file store holds at the address, as "width x height":
     * what tells a crop, as Robolectric's graphics (on every machine) decode a picture's size and
     * not its pixels.
     */
    public static String storedPictureSize(ChatServer server, String address) throws IOException {
        byte[] bytes = server.files.get(address.substring((server.getAddress() + "/files/").length()));
        assertNotNull("nothing stored at " + address, bytes);
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(bytes));
        return picture.getWidth() + "x" + picture.getHeight();
    }

    /** Another app installed on the phone (e.g. QQ, com.tencent.mobileqq, which the app looks for before a share). */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Android binding the app's screens to a service of the app that runs in a process of its own
     * (the manifest's android:process): Robolectric has one process, so the service is created
     * here and the binder it returns is handed to bindService's callers behind a process
     * boundary, which lets calls through only as parcels (the interface's proxy and stub), as
     * between two processes.
     */
    public static <T extends Service> T bindInOwnProcess(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.setupService(type);
        IBinder binder = service.onBind(new Intent(app, type));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), new ProcessBoundary(binder));
        return service;
    }

    /** A binder of another process as a client holds it: no local object, only transactions. */
    private static class ProcessBoundary extends Binder {
        private final IBinder remote;

        ProcessBoundary(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return remote.transact(code, data, reply, flags);
        }
    }

    /**
     * The MediaStore's images as the gallery holds them: one row per photo taken, in the columns
     * asked for (_data is the file's path); an insert (the camera's output) gets a new row id.
     */
    public static class Gallery extends ContentProvider {
        private int inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection
                    : new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < galleryPhotos.size(); i++) {
                File photo = galleryPhotos.get(i);
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case MediaStore.Images.ImageColumns.DATA: row[c] = photo.getAbsolutePath(); break;
                        case MediaStore.Images.ImageColumns.DISPLAY_NAME: row[c] = photo.getName(); break;
                        case MediaStore.Images.ImageColumns.DATE_ADDED: row[c] = photo.lastModified() / 1000; break;
                        case MediaStore.Images.ImageColumns._ID: row[c] = i + 1; break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = Uri.withAppendedPath(uri, String.valueOf(1000 + ++inserted));
            String path = values.getAsString(MediaStore.Images.ImageColumns.DATA);
            if (path != null) {
                insertedFiles.put(row, new File(path));
            }
            return row;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
