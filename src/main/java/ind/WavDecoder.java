package ind;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class WavDecoder {
    /**
     * Target output rate; decode keeps one sample per (input rate / this) frames.
     */
    private static int sampleRateOnFPGA = 12800;
    /**
     * Static running total; it is never reset, so it accumulates across decode calls.
     */
    public static long BYTES_OF_DATA_READ = 0;

    public static void decode(String filePath, OutputStream baos) {
        File fileIn = new File(filePath);
        try {
            System.out.println(">> Start to parse wav file...");
            AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(fileIn);
            int frameSize = audioInputStream.getFormat().getFrameSize();
            int sampleSizeInBits = audioInputStream.getFormat().getSampleSizeInBits();
            float sampleRate = audioInputStream.getFormat().getSampleRate();
            System.out.println(">> File structure：" + audioInputStream.getFormat().toString());
            try {
                // Integer division truncates, e.g. 44100 Hz / 12800 = 3, so every third frame is
                // kept; below 12800 Hz every frame is kept.
                int rate = Math.max(1, (int) sampleRate / sampleRateOnFPGA);
                System.out.println(">> Sample rate rate: " + rate);
                // one read covers "rate" frames; only the first sample of each read is kept
                byte[] buffer = new byte[frameSize * rate];
                int len;
                while ((len = audioInputStream.read(buffer)) != -1) { // read to buffer. len is the output length
                    BYTES_OF_DATA_READ += len;
                    if (sampleSizeInBits == 16) {
                        writeOut_16bits(baos, new byte[]{buffer[1], buffer[0]}); // samples are little-endian, swap so the high byte comes first
                    } else {
                        // Exits the whole JVM rather than throwing, so callers never regain
                        // control.
                        System.out.println("Error: not a 16-sample-size-bits file");
                        System.exit(1);
                    }
                }
            } catch (Exception ex) {
                System.out.println("Error: write out file failed");
                ex.printStackTrace();
            }
            audioInputStream.close();
        } catch (IOException e) { // Error 1: failed to read file
            System.out.println("Error: IOException");
            e.printStackTrace();
        } catch (UnsupportedAudioFileException e) { // Error 2: failed to parse wavFile
            System.out.println("Error: parse wav file failed");
            e.printStackTrace();
        }
    }

    // Converts a big-endian signed 16-bit sample to offset binary and writes its top 12 bits as two 6-bit values.
    public static void writeOut_16bits(OutputStream baos, byte[] audioBytes) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (byte each : audioBytes) {
            StringBuilder byteBuilder = new StringBuilder(Integer.toBinaryString(Byte.toUnsignedInt(each)));
            // Pads each byte to 8 bits so the two bytes join into exactly 16 characters.
            while (byteBuilder.length() != 8) {
                byteBuilder.insert(0, 0);
            }
            builder.append(byteBuilder);
        }
        String inputStr = builder.toString();

        int signed_input;
        // Manual two's complement: a leading 1 means value = -32768 + low 15 bits.
        if (inputStr.substring(0, 1).equals("0")) { // positive
            signed_input = Integer.parseInt(inputStr, 2);
        } else { // negative
            inputStr = inputStr.substring(1, inputStr.length());
            signed_input = -1 * (int) Math.pow(2, 15) + Integer.parseInt(inputStr, 2);
        }
        // Shifts -32768..32767 into 0..65535, e.g. -32768 becomes 0 and 0 becomes 32768.
        int unsigned_input = signed_input + (int) Math.pow(2, 15);
        String outputStr = Integer.toBinaryString(unsigned_input);
        while (outputStr.length() < 16) {
            outputStr = "0" + outputStr;
        }
        // Each write is one value 0..63; the lowest 4 bits are dropped, e.g. 32768 gives 32 then
        // 0.
        baos.write(Integer.parseInt(outputStr.substring(0, 6), 2));
        baos.write(Integer.parseInt(outputStr.substring(6, 12), 2));

    }
}
