/*
 * Tests WavDecoder's 16-bit sample writer and its decode method on small WAV files built in a
 * temporary folder, checking the output bytes, the frame skipping at higher sample rates, the
 * static byte counter, and that bad input writes nothing. Two ignored manual checks also live
 * here: one pairs tokens from two fixed files and writes their differences, and the other prints
 * screen pixel colours in an endless loop.
 */
package ind;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Scanner;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Ignore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class WavDecoderTest {

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so WAV files written here
     * never outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeOut_16bits() throws Exception {
        byte[] array = new byte[2];
        // Parsing "-28" in base 16 gives -40, the byte 0xD8; with 0x2B this is 0xD82B, high byte
        // first as decode passes it.
        array[0] = Byte.parseByte("-28",16);
        array[1] = Byte.parseByte("2B",16);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        WavDecoder.writeOut_16bits(baos,array);
        // The pair 22, 2 is also the expected tail of the decode test below, whose last frame
        // holds the same sample 0xD82B.
        assertArrayEquals(new byte[]{22, 2}, baos.toByteArray());
    }

    @Test
    public void test_seeResult() throws Exception {
        // 16-bit mono, little-endian: 0, 1, -32768, 5, 32767, 7, -10197 (0xD82B)
        byte[] data = {0, 0, 1, 0, 0, (byte) 0x80, 5, 0, (byte) 0xFF, 0x7F, 7, 0, 0x2B, (byte) 0xD8};
        // The format is 25600 Hz, 16 bits, one channel, signed and little-endian. The seven frames
        // passed below cover exactly the 14 data bytes.
        AudioFormat format = new AudioFormat(25600, 16, 1, true, false);
        File wav = folder.newFile("test.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, 7), AudioFileFormat.Type.WAVE, wav);
        // BYTES_OF_DATA_READ is static and not reset here, so only the change across this one
        // decode is checked.
        long before = WavDecoder.BYTES_OF_DATA_READ;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        WavDecoder.decode(wav.getPath(), baos);
        // 25600 / 12800 = 2, so frames 0, 2, 4 and 6 are kept
        assertArrayEquals(new byte[]{32, 0, 0, 0, 63, 63, 22, 2}, baos.toByteArray());
        // All 14 bytes count as read even though only four frames reach the output.
        assertEquals(data.length, WavDecoder.BYTES_OF_DATA_READ - before);
        // below 12800 Hz every frame is kept
        File slow = folder.newFile("slow.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), new AudioFormat(8000, 16, 1, true, false), 7), AudioFileFormat.Type.WAVE, slow);
        // The buffer is cleared so that its size reflects only the 8000 Hz decode.
        baos.reset();
        WavDecoder.decode(slow.getPath(), baos);
        // Fourteen bytes means all seven frames were written at two bytes each.
        assertEquals(14, baos.size());
    }

    @Test
    public void test_errors() throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Neither call may throw, or the test fails. Both share one buffer, so the final size of
        // zero shows that neither call wrote anything.
        WavDecoder.decode(new File(folder.getRoot(), "missing.wav").getPath(), baos);
        File text = folder.newFile("text.wav");
        Files.write(text.toPath(), "not a wav file".getBytes());
        WavDecoder.decode(text.getPath(), baos);
        assertEquals(0, baos.size());
    }

    @Ignore("manual check: reads reference files from the author's own drive")
    @Test
    public void test_compare() throws Exception {
        Scanner scTheir = new Scanner(new File("D:\\Study Decument\\Sem3\\EE2020\\Project Material\\theirs.coe"));
        Scanner scTemp = new Scanner(new File("D:\\Study Decument\\Sem3\\EE2020\\Project Material\\temp"));
        FileOutputStream outputStream = new FileOutputStream("D:\\Study Decument\\Sem3\\EE2020\\Project Material\\compare");
        // The reference file drives the loop, and each remaining reference token yields exactly
        // one output line.
        while (scTheir.hasNext()){
            String rightStr = scTheir.next();
            // Drops each token's last character before parsing.
            int right = Integer.parseInt(rightStr.substring(0,rightStr.length()-1));
            // A skipped value consumes no token from the other file, so pairs are matched after
            // filtering.
            if (right==1843||right==1842) continue;
            while (scTemp.hasNext("(2048|2049|4095).")) scTemp.next();
            // hasNext with a pattern must match the whole token, so only those three values
            // followed by one character are skipped.
            if (scTemp.hasNext()){
                String leftStr = scTemp.next();
                int left = Integer.parseInt(leftStr.substring(0,leftStr.length()-1));
                // Each line has the form "left - right = difference".
                outputStream.write((left + " - " + right + " = "+ (left-right)+"\n").getBytes());
            }else {
                // Once temp runs out, remaining reference values are compared against 0.
                outputStream.write(("0 - " + right + " = "+ (0-right)+"\n").getBytes());
            }
        }
        scTheir.close();
        scTemp.close();
        outputStream.close();
    }

    @Ignore("manual check: prints the pixel colour under the pointer until stopped")
    @Test
    public void test_robot() throws Exception {
        // The Robot constructor throws in a headless environment, which is another reason this
        // test stays ignored.
        Robot robot = new Robot();
        // Runs until stopped, printing the pixel colour under the pointer.
        while (true){
            Point location = MouseInfo.getPointerInfo().getLocation();
            System.out.println(robot.getPixelColor(location.x,location.y));
        }
    }
}
