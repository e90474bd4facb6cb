package ind;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Scanner;

import org.junit.Test;

public class WavDecoderTest {

    @Test
    public void writeOut_16bits() throws Exception {
        byte[] array = new byte[2];
        // Parsing "-28" in base 16 gives -40, the byte 0xD8; with 0x2B this is 0xD82B, high byte
        // first as decode passes it.
        array[0] = Byte.parseByte("-28",16);
        array[1] = Byte.parseByte("2B",16);
        WavDecoder.writeOut_16bits(null,array);
    }

    @Test
    public void test_seeResult() throws Exception {
    }

    @Test
    public void test_compare() throws Exception {
        Scanner scTheir = new Scanner(new File("D:\\Study Decument\\Sem3\\EE2020\\Project Material\\theirs.coe"));
        Scanner scTemp = new Scanner(new File("D:\\Study Decument\\Sem3\\EE2020\\Project Material\\temp"));
        FileOutputStream outputStream = new FileOutputStream("D:\\Study Decument\\Sem3\\EE2020\\Project Material\\compare");
        while (scTheir.hasNext()){
            String rightStr = scTheir.next();
            // Drops each token's last character before parsing.
            int right = Integer.parseInt(rightStr.substring(0,rightStr.length()-1));
            // A skipped value consumes no token from the other file, so pairs are matched after
            // filtering.
            if (right==1843||right==1842) continue;
            if (scTemp.hasNext()){
                String leftStr = scTemp.next();
                int left = Integer.parseInt(leftStr.substring(0,leftStr.length()-1));
                if (left==2048||left==2049||left==4095) continue;
                outputStream.write((left + " - " + right + " = "+ (left-right)+"\n").getBytes());
            }else {
                // Once temp runs out, remaining reference values are compared against 0.
                outputStream.write(("0 - " + right + " = "+ (0-right)+"\n").getBytes());
            }
        }
    }

    @Test
    public void test_robot() throws Exception {
        Robot robot = new Robot();
        // Runs until stopped, printing the pixel colour under the pointer.
        while (true){
            Point location = MouseInfo.getPointerInfo().getLocation();
            System.out.println(robot.getPixelColor(location.x,location.y));
        }
    }
}
