import Image_manipulator.Image_manipulator_2;
import java.io.File;

/**
 * Opens an image, prints its size and saves a copy at half that size as OUTNAME.png and OUTNAME.jpg.
 * Run after the build: java -cp target/classes example/Example.java IMAGE OUTNAME
 */
public class Example {
    public static void main(String[] args) throws Exception{
        Image_manipulator_2 img = new Image_manipulator_2(new File(args[0]));
        System.out.println("width " + img.get_width() + ", height " + img.get_height());
        // Integer division rounds each side down, so a 5x3 image is saved at 2x1.
        Image_manipulator_2 half = img.resize_image(img.get_width()/2, img.get_height()/2);
        half.save_image_png(new File(args[1] + ".png"));
        half.save_image_jpeg(new File(args[1] + ".jpg"));
    }
}
