/*
 * Tests Image_manipulator_2 with JUnit 5. The cases cover building an image from a file, a URL, a
 * BufferedImage or channel matrices, reading and writing single channels, saving PNG and JPEG,
 * caching the Swing icon, and resizing. Every matrix is indexed [x][y] and filled by matriz from a
 * formula, so each expected pixel can be worked out by hand. Pixels are checked through the
 * getters or through the icon's BufferedImage, and saved files are read back with ImageIO from a
 * temporary directory.
 */
package Image_manipulator;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.function.IntBinaryOperator;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class Image_manipulator_2Test {
    /**
     * JUnit injects a new temporary directory for each test, so files written under the same name
     * in different tests never clash.
     */
    @TempDir
    Path dir;

    /** A width x height matrix indexed [x][y] whose values are f(x, y). */
    private static int[][] matriz(int width, int height, IntBinaryOperator f){
        // The outer index is x, so the first dimension is the width, matching the [x][y] layout
        // the constructors take.
        int ret[][] = new int[width][height];
        for(int x = 0; x < width; x++)
            for(int y = 0; y < height; y++)
                ret[x][y] = f.applyAsInt(x, y);
        return ret;
    }

    /**
     * Channel order is alpha, red, green, blue, as 255 - x*x*y, 10*x*x + y, 5*y*y and x + y. At
     * the sizes used here these stay within 0..255 and give a distinct value per pixel.
     */
    private static Image_manipulator_2 colorida(int width, int height) throws Exception{
        return new Image_manipulator_2(matriz(width, height, (x, y) -> 255 - x*x*y), matriz(width, height, (x, y) -> 10*x*x + y),
                matriz(width, height, (x, y) -> 5*y*y), matriz(width, height, (x, y) -> x + y));
    }

    private static BufferedImage imagem_de(Image_manipulator_2 img){
        // The cast lets assertions read packed ARGB pixels with getRGB, or a grey level from the
        // raster.
        return (BufferedImage) img.get_image_swing().getImage();
    }

    @Test
    void opens_file_url_and_buffered_image() throws Exception{
        BufferedImage original = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        for(int x = 0; x < 3; x++)
            for(int y = 0; y < 2; y++)
                original.setRGB(x, y, (200 + x) << 24 | (10*x + y) << 16 | (50 + y) << 8 | 90 + x);
        File arq = dir.resolve("cor.png").toFile();
        ImageIO.write(original, "png", arq);
        for(Image_manipulator_2 img : new Image_manipulator_2[]{new Image_manipulator_2(arq),
                new Image_manipulator_2(arq.toURI().toURL()), new Image_manipulator_2(original)}){
            assertEquals(3, img.get_width());
            assertEquals(2, img.get_height());
            assertEquals(202, img.get_alfa(2, 1));
            assertEquals(21, img.get_red(2, 1));
            assertEquals(51, img.get_green(2, 1));
            assertEquals(92, img.get_blue(2, 1));
            // On a colour image, get_gray returns -4 instead of a level.
            assertEquals(-4, img.get_gray(2, 1));
        }
        // A single-band grey image takes the grey path, where the colour getters are expected to
        // fail instead.
        BufferedImage cinza = new BufferedImage(2, 2, BufferedImage.TYPE_BYTE_GRAY);
        cinza.getRaster().setSample(1, 0, 0, 128);
        Image_manipulator_2 img = new Image_manipulator_2(cinza);
        assertEquals(128, img.get_gray(1, 0));
        assertEquals(0, img.get_gray(0, 0));
        // On a grey image, a per-pixel colour getter returns -4 and the matrix getter returns
        // null.
        assertEquals(-4, img.get_red(1, 0));
        assertNull(img.get_red());
    }

    @Test
    void builds_from_matrices() throws Exception{
        Image_manipulator_2 img = colorida(5, 2);
        assertEquals(5, img.get_width());
        assertEquals(2, img.get_height());
        // At (4, 1): alpha 255 - 16 = 239 (0xef), red 160 + 1 = 161 (0xa1), green 5 and blue 5.
        assertEquals(0xefa10505, imagem_de(img).getRGB(4, 1));

        // With three matrices they are red, green and blue, and alpha defaults to 255, so (4, 1)
        // packs to 0xff040107.
        img = new Image_manipulator_2(matriz(5, 2, (x, y) -> x), matriz(5, 2, (x, y) -> y), matriz(5, 2, (x, y) -> 7));
        assertEquals(5, img.get_width());
        assertEquals(2, img.get_height());
        assertEquals(255, img.get_alfa(4, 1));
        assertEquals(0xff040107, imagem_de(img).getRGB(4, 1));

        img = new Image_manipulator_2(matriz(5, 2, (x, y) -> 200));
        assertEquals(5, img.get_width());
        assertEquals(2, img.get_height());
        assertEquals(200, img.get_gray(4, 1));
        assertEquals(200, imagem_de(img).getRaster().getSample(4, 1, 0));

        int[][] m = matriz(5, 2, (x, y) -> 0);
        // The dimension exception is assignable to Exception_image, so getMessage can be checked
        // through the base type.
        Exception_image ex = assertThrows(Matrices_with_different_dimensions.class,
                () -> new Image_manipulator_2(m, m, matriz(4, 2, (x, y) -> 0), m));
        assertEquals("As matrizes alfa, red, green e blue devem possuir as mesmas dimensões", ex.getMessage());
        assertThrows(Matrices_with_different_dimensions.class, () -> new Image_manipulator_2(m, m, matriz(5, 3, (x, y) -> 0)));
    }

    @Test
    void changes_channels_with_return_codes() throws Exception{
        Image_manipulator_2 img = colorida(2, 2);
        // A return code of 0 means success. Arguments in the per-pixel setter are value, x, y.
        assertEquals(0, img.set_red(matriz(2, 2, (x, y) -> 7)));
        assertEquals(0, img.set_green(9, 1, 0));
        assertEquals(7, img.get_red(1, 1));
        assertEquals(9, img.get_green(1, 0));
        // Editing the returned matrix must not reach the image, as the next assertion on (1, 1)
        // shows.
        int[][] copia = img.get_red();
        copia[1][1] = 99;
        assertEquals(7, img.get_red(1, 1));
        // -1 means mismatched dimensions, and the rejected matrix leaves the channel as it was:
        // blue stays 1 + 1 = 2 and alpha stays 255 - 1 = 254.
        assertEquals(-1, img.set_blue(matriz(3, 2, (x, y) -> 0)));
        assertEquals(-1, img.set_alfa(matriz(2, 3, (x, y) -> 0)));
        assertEquals(2, img.get_blue(1, 1));
        assertEquals(254, img.get_alfa(1, 1));
        // -3 means a grey write on a colour image. -2, below, means a colour or alpha write on a
        // grey image.
        assertEquals(-3, img.set_gray(matriz(2, 2, (x, y) -> 0)));
        assertEquals(-3, img.set_gray(1, 0, 0));

        Image_manipulator_2 cinza = new Image_manipulator_2(matriz(2, 2, (x, y) -> 0));
        assertEquals(0, cinza.set_gray(matriz(2, 2, (x, y) -> 50)));
        assertEquals(0, cinza.set_gray(60, 1, 1));
        assertEquals(50, cinza.get_gray(0, 1));
        assertEquals(60, cinza.get_gray(1, 1));
        assertEquals(-2, cinza.set_red(matriz(2, 2, (x, y) -> 0)));
        assertEquals(-2, cinza.set_alfa(1, 0, 0));
    }

    @Test
    void keeps_low_8_bits_of_values_outside_0_255() throws Exception{
        Image_manipulator_2 img = colorida(2, 2);
        // Only the low 8 bits are kept: 300 & 0xff = 44 and -1 becomes 255. In the constructor
        // below, 256 likewise becomes 0, giving 0xff2c0000.
        img.set_red(300, 0, 0);
        img.set_blue(matriz(2, 2, (x, y) -> -1));
        assertEquals(44, img.get_red(0, 0));
        assertEquals(255, img.get_blue(1, 1));
        assertEquals(0xff2c0000, imagem_de(new Image_manipulator_2(matriz(1, 1, (x, y) -> 300), matriz(1, 1, (x, y) -> 256),
                matriz(1, 1, (x, y) -> 256))).getRGB(0, 0));
    }

    @Test
    void saves_png_and_reads_it_back() throws Exception{
        Image_manipulator_2 img = colorida(4, 3);
        // A partly transparent pixel checks that PNG keeps alpha through the round trip.
        img.set_alfa(100, 3, 2);
        File arq = dir.resolve("cor.png").toFile();
        img.save_image_png(arq);
        Image_manipulator_2 lida = new Image_manipulator_2(arq);
        for(int x = 0; x < 4; x++)
            for(int y = 0; y < 3; y++){
                assertEquals(img.get_alfa(x, y), lida.get_alfa(x, y));
                assertEquals(img.get_red(x, y), lida.get_red(x, y));
                assertEquals(img.get_green(x, y), lida.get_green(x, y));
                assertEquals(img.get_blue(x, y), lida.get_blue(x, y));
            }
        assertEquals(100, lida.get_alfa(3, 2));

        arq = dir.resolve("cinza.png").toFile();
        // At (0, 1) the level is 100 + 28 = 128, which the raw raster read below must return
        // unchanged.
        img = new Image_manipulator_2(matriz(3, 2, (x, y) -> 100 + 28*y + 27*x*y));
        img.save_image_png(arq);
        lida = new Image_manipulator_2(arq);
        assertEquals(3, lida.get_width());
        for(int x = 0; x < 3; x++)
            for(int y = 0; y < 2; y++)
                assertEquals(img.get_gray(x, y), lida.get_gray(x, y));
        // The file holds the levels themselves, as other programs read them.
        assertEquals(128, ImageIO.read(arq).getRaster().getSample(0, 1, 0));
    }

    @Test
    void saves_jpeg_without_alpha() throws Exception{
        // Alpha is 0 throughout, yet the colours must survive the JPEG round trip, so the alpha
        // channel is dropped and does not make the pixels transparent. The delta of 4 allows for
        // lossy compression.
        Image_manipulator_2 img = new Image_manipulator_2(matriz(8, 8, (x, y) -> 0), matriz(8, 8, (x, y) -> 200),
                matriz(8, 8, (x, y) -> 100), matriz(8, 8, (x, y) -> 50));
        File arq = dir.resolve("cor.jpg").toFile();
        img.save_image_jpeg(arq);
        int rgb = ImageIO.read(arq).getRGB(3, 3);
        assertEquals(200, rgb >> 16 & 0xff, 4);
        assertEquals(100, rgb >> 8 & 0xff, 4);
        assertEquals(50, rgb & 0xff, 4);

        arq = dir.resolve("cinza.jpg").toFile();
        new Image_manipulator_2(matriz(8, 8, (x, y) -> 128)).save_image_jpeg(arq);
        assertEquals(128, ImageIO.read(arq).getRaster().getSample(3, 3, 0), 4);
    }

    @Test
    void image_swing_is_rebuilt_after_a_change() throws Exception{
        Image_manipulator_2 img = colorida(4, 3);
        ImageIcon icon = img.get_image_swing();
        assertEquals(4, icon.getIconWidth());
        assertEquals(3, icon.getIconHeight());
        // The icon is cached: asking twice with no change returns the same object.
        assertSame(icon, img.get_image_swing());
        img.set_red(77, 1, 2);
        ImageIcon nova = img.get_image_swing();
        // A channel write makes the next request build a new icon that carries the change.
        assertNotSame(icon, nova);
        assertEquals(77, ((BufferedImage) nova.getImage()).getRGB(1, 2) >> 16 & 0xff);
    }

    @Test
    void resize_shrinks_with_neighbour_average() throws Exception{
        // 6x4 to 3x2: output (x, y) centres on source (2x, 2y).
        Image_manipulator_2 img = colorida(6, 4).resize_image(3, 2);
        assertEquals(3, img.get_width());
        assertEquals(2, img.get_height());
        // inside, divisor 5: source (2,2) with (1,2), (3,2), (2,1) and (2,3)
        assertEquals(246, img.get_alfa(1, 1));
        assertEquals(46, img.get_red(1, 1));
        assertEquals(22, img.get_green(1, 1));
        assertEquals(4, img.get_blue(1, 1));
        // corner, divisor 3: source (0,0) with (1,0) and (0,1); red (0 + 10 + 1)/3
        assertEquals(4, img.get_red(0, 0));
        // edge, divisor 4: source (4,0) with (3,0), (5,0) and (4,1); red (160 + 90 + 250 + 161)/4
        assertEquals(165, img.get_red(2, 0));

        // The grey path averages the same way: the formula matches colorida's red, so the expected
        // values equal the red ones above.
        img = new Image_manipulator_2(matriz(6, 4, (x, y) -> 10*x*x + y)).resize_image(3, 2);
        assertEquals(3, img.get_width());
        assertEquals(2, img.get_height());
        assertEquals(46, img.get_gray(1, 1));
        assertEquals(4, img.get_gray(0, 0));
    }

    @Test
    void resize_enlarges_without_leaving_the_source() throws Exception{
        // The last output pixel centres on the source's last pixel: a corner, divisor 3.
        Image_manipulator_2 img = new Image_manipulator_2(matriz(10, 6, (x, y) -> 255 - x), matriz(10, 6, (x, y) -> 20*x + y),
                matriz(10, 6, (x, y) -> 40*y + x), matriz(10, 6, (x, y) -> x*y)).resize_image(20, 12);
        assertEquals(20, img.get_width());
        assertEquals(12, img.get_height());
        // Source (9, 5) with (8, 5) and (9, 4). Alpha (246 + 247 + 246) / 3 = 246. Red (185 + 165
        // + 184) / 3 = 178. Green (209 + 208 + 169) / 3 = 195. Blue (45 + 40 + 36) / 3 = 40.
        assertEquals(246, img.get_alfa(19, 11));
        assertEquals(178, img.get_red(19, 11));
        assertEquals(195, img.get_green(19, 11));
        assertEquals(40, img.get_blue(19, 11));

        // Scaling by different factors on each axis still ends on the source's corner (5, 5).
        img = new Image_manipulator_2(matriz(6, 6, (x, y) -> 20*x + y)).resize_image(18, 12);
        assertEquals(18, img.get_width());
        assertEquals(12, img.get_height());
        // source (5,5) with (4,5) and (5,4): (105 + 85 + 104)/3
        assertEquals(98, img.get_gray(17, 11));
    }
}
