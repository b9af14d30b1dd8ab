// Stand-in for the DFU target device: the bed's Bluetooth module in its Nordic bootloader, or its control box, and the
// radio link the served DFU library's service (no.nordicsemi.android.dfu.DfuBaseService, run by
// the app's DfuService) would drive to it. Given the service start the app made through
// DfuServiceInitiator, it reads the firmware zip the start names, hands the image in it to the
// bed stand-in at that address, and reports connecting, progress and completion (or an abort when
// there is no such device or image) as the library's service does: through the local broadcasts
// its DfuServiceListenerHelper turns into the app's DfuProgressListener calls.
package standin.dfu;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import no.nordicsemi.android.dfu.DfuBaseService;
import standin.bed.BedStandIn;

public final class DfuTarget {

    private static final int CHUNK = 20;

    private DfuTarget() {
    }

    /** Runs the update the given DfuService start asks for; false when it was aborted. */
    public static boolean serve(Context context, Intent start) {
        String address = start.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS);
        BedStandIn bed = BedStandIn.byMac(address);
        progress(context, address, DfuBaseService.PROGRESS_CONNECTING);
        byte[] image = image(start.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        if (bed == null || image.length == 0) {
            progress(context, address, DfuBaseService.PROGRESS_ABORTED);
            return false;
        }
        progress(context, address, DfuBaseService.PROGRESS_STARTING);
        for (int sent = Math.min(CHUNK, image.length); ; sent = Math.min(sent + CHUNK, image.length)) {
            progress(context, address, sent * 100 / image.length);
            if (sent == image.length) {
                break;
            }
        }
        progress(context, address, DfuBaseService.PROGRESS_VALIDATING);
        progress(context, address, DfuBaseService.PROGRESS_DISCONNECTING);
        bed.bootloaderReceived(image);
        progress(context, address, DfuBaseService.PROGRESS_COMPLETED);
        return true;
    }

    /** The firmware in the zip: its .bin and .dat entries, in order; empty when the file is no zip. */
    private static byte[] image(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (path == null) {
            return out.toByteArray();
        }
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            byte[] buf = new byte[4096];
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().endsWith(".bin") || e.getName().endsWith(".dat")) {
                    for (int n; (n = zip.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            out.reset();
        }
        return out.toByteArray();
    }

    private static void progress(Context context, String address, int value) {
        Intent i = new Intent(DfuBaseService.BROADCAST_PROGRESS);
        i.putExtra(DfuBaseService.EXTRA_DATA, value);
        i.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, address);
        i.putExtra(DfuBaseService.EXTRA_PART_CURRENT, 1);
        i.putExtra(DfuBaseService.EXTRA_PARTS_TOTAL, 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }
}
