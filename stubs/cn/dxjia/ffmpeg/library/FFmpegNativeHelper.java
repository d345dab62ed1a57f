// Stand-in for the FFmpeg helper library's FFmpegNativeHelper (native engine, not served by Maven Central).
package cn.dxjia.ffmpeg.library;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain stand-in for the native ffmpeg command runner. It knows one job, the one the chat SDK asks
 * for: "-i IN.wav ... OUT.pcm", taking the raw 16-bit samples out of a PCM WAV file. Any other
 * command fails with a non-zero result.
 */
public class FFmpegNativeHelper {

    public FFmpegNativeHelper() {
    }

    /**
     * Runs an ffmpeg-style command line; returns "0" on success, or an error text.
     */
    public String ffmpegRunCommand(String command) {
        String[] args = command.trim().split("\\s+");
        String input = null;
        String output = args.length > 0 ? args[args.length - 1] : null;
        for (int i = 0; i < args.length - 1; i++) {
            if ("-i".equals(args[i])) {
                input = args[i + 1];
            }
        }
        if (input == null || output == null || !output.endsWith(".pcm")) {
            return "unsupported command: " + command;
        }
        try {
            extractPcm(new File(input), new File(output));
            return "0";
        } catch (IOException e) {
            return e.toString();
        }
    }

    /**
     * Copies the payload of the "data" chunk of a RIFF/WAVE file.
     */
    private static void extractPcm(File wav, File pcm) throws IOException {
        InputStream in = new FileInputStream(wav);
        OutputStream out = new FileOutputStream(pcm);
        try {
            byte[] header = new byte[12];
            if (in.read(header) != 12 || header[0] != 'R' || header[8] != 'W') {
                throw new IOException("not a WAV file: " + wav);
            }
            byte[] chunk = new byte[8];
            while (in.read(chunk) == 8) {
                long size = (chunk[4] & 0xff) | (chunk[5] & 0xff) << 8 | (chunk[6] & 0xff) << 16 | ((long) chunk[7] & 0xff) << 24;
                if (chunk[0] == 'd' && chunk[1] == 'a' && chunk[2] == 't' && chunk[3] == 'a') {
                    byte[] buf = new byte[4096];
                    long left = size;
                    int n;
                    while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
                        out.write(buf, 0, n);
                        left -= n;
                    }
                    return;
                }
                long skipped = 0;
                while (skipped < size) {
                    long s = in.skip(size - skipped);
                    if (s <= 0) {
                        break;
                    }
                    skipped += s;
                }
            }
            throw new IOException("no data chunk in " + wav);
        } finally {
            in.close();
            out.close();
        }
    }
}
