/*
 * Decodes the file named by the first argument with WavDecoder into the file named by the second,
 * then prints the decoder's static byte counter.
 */
import java.io.FileOutputStream;
import java.io.OutputStream;

import ind.WavDecoder;

public class DecodeWav {
    public static void main(String[] args) throws Exception {
        // Try-with-resources closes the output file before the count is printed.
        try (OutputStream out = new FileOutputStream(args[1])) {
            WavDecoder.decode(args[0], out);
        }
        System.out.println(">> Bytes of data read: " + WavDecoder.BYTES_OF_DATA_READ);
    }
}
