package Image_manipulator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class Image_manipulator_2 {
    private int matriz_red[][];
    private int matriz_blue[][];
    private int matriz_green[][];
    private int matriz_alfa[][];
    private int matriz_gray[][];
    private boolean is_gray;
    private int width,height;
    private ImageIcon image_icon;
    private BufferedImage bufferedImage;
    private boolean image_icon_desatualizada;
    
    /**
     * Reads the file and splits it into per-channel matrices indexed [x][y], so each has width
     * rows and height columns.
     */
    public Image_manipulator_2(File arq) throws IOException{
        this.image_icon_desatualizada = true;
        this.bufferedImage = ImageIO.read(arq);
        if(this.bufferedImage == null)
            throw new IOException("Formato de imagem não suportado: " + arq);
        this.height = this.bufferedImage.getHeight(null);
        this.width = this.bufferedImage.getWidth();
        // Only 8-bit and 16-bit grayscale types take the single-matrix path; every other type,
        // including indexed images, is stored as separate alfa, red, green and blue channels.
        if(bufferedImage.getType() == BufferedImage.TYPE_BYTE_GRAY || this.bufferedImage.getType()== BufferedImage.TYPE_USHORT_GRAY){
            abrir_img_gray(this.bufferedImage);
            this.is_gray = true;
        }else{
            this.is_gray = false;
            abrir_img_argb(this.bufferedImage);
        }
    }
    
    /**
     * Same as the File constructor, but reads from a URL.
     */
    public Image_manipulator_2(URL arq) throws IOException{
        this.image_icon_desatualizada = true;
        this.bufferedImage = ImageIO.read(arq);
        if(this.bufferedImage == null)
            throw new IOException("Formato de imagem não suportado: " + arq);
        this.height = this.bufferedImage.getHeight(null);
        this.width = this.bufferedImage.getWidth();
        if(bufferedImage.getType() == BufferedImage.TYPE_BYTE_GRAY || this.bufferedImage.getType()== BufferedImage.TYPE_USHORT_GRAY){
            abrir_img_gray(this.bufferedImage);
            this.is_gray = true;
        }else{
            this.is_gray = false;
            abrir_img_argb(this.bufferedImage);
        }
    }
    
    /**
     * Wraps an image already in memory and splits it into channel matrices right away, so later
     * changes to img do not reach the matrices.
     */
    public Image_manipulator_2(BufferedImage img){
        this.image_icon_desatualizada = true;
        this.bufferedImage = img;
        this.height = this.bufferedImage.getHeight();
        this.width = this.bufferedImage.getWidth();
        if(bufferedImage.getType() == BufferedImage.TYPE_BYTE_GRAY || this.bufferedImage.getType()== BufferedImage.TYPE_USHORT_GRAY){
            abrir_img_gray(this.bufferedImage);
            this.is_gray = true;
        }else{
            this.is_gray = false;
            abrir_img_argb(this.bufferedImage);
        }
    }
    
    /**
     * Unpacks each getRGB pixel into four 0..255 channel values and drops any gray matrix, so only
     * one representation is ever held.
     */
    private void abrir_img_argb(BufferedImage bufferedImage){
        this.matriz_gray = null;
        this.matriz_red = new int[width][height];
        this.matriz_green = new int[width][height];
        this.matriz_blue = new int[width][height];
        this.matriz_alfa = new int[width][height];
        int argb;
        for(int cont = 0; cont < this.width; cont++){
            for(int cont2 = 0 ; cont2 < this.height; cont2 ++){
                argb = bufferedImage.getRGB(cont, cont2);
                // The unsigned shift keeps an opaque alpha at 255; a signed shift would give -1.
                this.matriz_alfa[cont][cont2] = (argb & 0xff000000 )>>>24;
                this.matriz_red[cont][cont2] = (argb & 0x00ff0000)>>>16;
                this.matriz_green[cont][cont2] = (argb & 0x0000ff00)>>>8;
                this.matriz_blue[cont][cont2] = (argb & 0x000000ff);
            }
        }
    }
    
    /**
     * Reads the gray level from the raster, not getRGB, which would convert it as Java's linear
     * gray; a 16-bit sample keeps its high byte.
     */
    private void abrir_img_gray(BufferedImage bufferedImage){
        this.image_icon_desatualizada = true;
        this.matriz_gray = new int[width][height];
        this.matriz_blue = this.matriz_alfa = this.matriz_green = this.matriz_red = null;
        for(int cont = 0; cont < this.width; cont++)
            for(int cont2 = 0 ; cont2 < this.height; cont2 ++)
                this.matriz_gray[cont][cont2] = bufferedImage.getRaster().getSample(cont, cont2, 0) >> (bufferedImage.getSampleModel().getSampleSize(0) - 8) & 0x000000ff;
    }
    
    /**
     * Gera uma imagem baseada em uma imagem modificada para ser escrita ou exibida a partir das matriz de argb
     * @param alfa matriz alfa 
     * @param red matriz red
     * @param green matriz green
     * @param blue matriz blue
     * @throws Image_manipulator.Matrices_with_different_dimensions
     */
    public Image_manipulator_2(int[][] alfa, int[][] red, int[][] green, int[][] blue) throws Matrices_with_different_dimensions{
        // Every check below compares the outer length (width) and then the length of row 0
        // (height), so all four matrices must have the same shape before any pixel is packed.
        this.image_icon_desatualizada = true;
        if(alfa.length == red.length && alfa.length == blue.length){
            if(red.length == blue.length && red.length == green.length){
                if(green.length == blue.length && alfa.length == green.length){
                    if(alfa[0].length == red[0].length && alfa[0].length == blue[0].length){
                        if(red[0].length == blue[0].length && red[0].length == green[0].length){
                            if(green[0].length == blue[0].length && alfa[0].length == green[0].length){
                                // The arrays are kept by reference, so later writes by the caller
                                // to these arrays change this image's data.
                                this.matriz_alfa = alfa;
                                this.matriz_red = red;
                                this.matriz_green = green;
                                this.matriz_blue = blue;
                                this.matriz_gray = null;
                                this.is_gray = false;
                                this.width = alfa.length;
                                this.height = alfa[0].length;
                                int argb;
                                this.bufferedImage = new BufferedImage(alfa.length, alfa[0].length, BufferedImage.TYPE_INT_ARGB);
                                for(int cont = 0; cont < alfa.length; cont++)
                                    for(int cont2 = 0; cont2 < alfa[0].length; cont2++){
                                        // Packs pixels as 0xAARRGGBB after masking each channel to
                                        // its low 8 bits. For example, alfa 255, red 16, green 32
                                        // and blue 64 give 0xFF102040.
                                        argb = alfa[cont][cont2]&0x000000ff;
                                        argb <<=8;
                                        argb+=red[cont][cont2]&0x000000ff;
                                        argb <<=8;
                                        argb+=green[cont][cont2]&0x000000ff;
                                        argb <<=8;
                                        argb+=blue[cont][cont2]&0x000000ff;
                                        bufferedImage.setRGB(cont, cont2, argb);
                                    }
                            }else{
                                throw new Matrices_with_different_dimensions();
                            }
                        }else{
                            throw new Matrices_with_different_dimensions();
                        }
                    }else{
                        throw new Matrices_with_different_dimensions();
                    }
                }else{
                    throw new Matrices_with_different_dimensions();
                }
            }else{
                throw new Matrices_with_different_dimensions();
            }
        }else{
             throw new Matrices_with_different_dimensions();
        }
    }
    
    /**
     * Gera uma imagem baseada em uma imagem modificada para ser escrita ou exibida a partir das matriz de argb
     * @param red matriz red
     * @param green matriz green
     * @param blue matriz blue
     * @throws Image_manipulator.Matrices_with_different_dimensions
     */
    public Image_manipulator_2(int[][] red, int[][] green, int[][] blue) throws Matrices_with_different_dimensions{
        // Without an alpha matrix every pixel is fully opaque (255), and that value is stored so
        // get_alfa returns it.
        this.image_icon_desatualizada = true;
            if(red.length == blue.length && red.length == green.length){
                if(green.length == blue.length){
                    if(red[0].length == blue[0].length && red[0].length == green[0].length){
                        if(green[0].length == blue[0].length){
                            this.matriz_red = red;
                            this.matriz_green = green;
                            this.matriz_blue = blue;
                            this.matriz_alfa = new int[red.length][red[0].length];
                            this.matriz_gray = null;
                            this.is_gray = false;
                            this.width = red.length;
                            this.height = red[0].length;
                            int argb;
                            this.bufferedImage = new BufferedImage(this.matriz_alfa.length, this.matriz_alfa[0].length, BufferedImage.TYPE_INT_ARGB);
                            for(int cont = 0; cont < this.matriz_alfa.length; cont++)
                                for(int cont2 = 0; cont2 < this.matriz_alfa[0].length; cont2++){
                                    // Starting at 255 and shifting it left three times puts 0xFF
                                    // in the alpha byte.
                                    argb = 255;
                                    argb <<=8;
                                    argb+=red[cont][cont2]&0x000000ff;
                                    argb <<=8;
                                    argb+=green[cont][cont2]&0x000000ff;
                                    argb <<=8;
                                    argb+=blue[cont][cont2]&0x000000ff;
                                    this.bufferedImage.setRGB(cont, cont2, argb);
                                    this.matriz_alfa[cont][cont2] = 255;
                                }
                        }else{
                            throw new Matrices_with_different_dimensions();
                        }
                    }else{
                        throw new Matrices_with_different_dimensions();
                    }
                }else{
                    throw new Matrices_with_different_dimensions();
                }
            }else{
                throw new Matrices_with_different_dimensions();
            }
    }
    
    /**
     * Gera uma imagem baseada em uma imagem modificada para ser escrita ou exibida a partir de uma matriz em escala de cinza
     * @param gray Matriz em escala de cinza
     */
    public Image_manipulator_2(int[][] gray){
        // The gray array is kept by reference, as in the other matrix constructors. Each level is
        // written to the raster as it is, so the saved file holds the same gray levels.
        this.is_gray = true;
        this.image_icon_desatualizada = true;
        this.matriz_gray = gray;
        this.width = gray.length;
        this.height = gray[0].length;
        this.bufferedImage = new BufferedImage(this.matriz_gray.length, this.matriz_gray[0].length, BufferedImage.TYPE_BYTE_GRAY);
        for(int cont = 0; cont < this.matriz_gray.length; cont++)
            for(int cont2 = 0; cont2 < this.matriz_gray[0].length; cont2++)
                // Values outside 0..255 wrap to their low 8 bits. For example, 300 becomes 44.
                this.bufferedImage.getRaster().setSample(cont, cont2, 0, gray[cont][cont2]&0x000000ff);
    }
    
    /**
     * Copies the values into the existing red matrix rather than replacing it. Returns 0 on
     * success, -1 if the width or height differs, and -2 for a grayscale image.
     */
    public int set_red(int[][] red){
        int ret = 0;
        if(!this.is_gray)
            if(this.matriz_red.length == red.length && red[0].length == this.matriz_red[0].length){
                for(int cont = 0; cont < this.matriz_red.length; cont++)
                    for(int cont2 = 0; cont2 < this.matriz_red[0].length; cont2++)
                        this.matriz_red[cont][cont2] = red[cont][cont2]&0x000000ff;
                // Marks the cached image as out of date so it is rebuilt on the next save or
                // display.
                this.image_icon_desatualizada = true;
            }else
                ret = -1;
        else
            ret = -2;
        return ret;
    } 
    
    /**
     * Define uma matriz blue
     * @param blue Matriz blue
     * @return -1 se as dimensões forem diferentes e -2 caso seja uma imagem em escala de cinza
     */
    public int set_blue(int[][] blue){
        int ret = 0;
        if(!this.is_gray)
            if(this.matriz_blue.length == blue.length && blue[0].length == this.matriz_blue[0].length){
                for(int cont = 0; cont < this.matriz_blue.length; cont++)
                    for(int cont2 = 0; cont2 < this.matriz_blue[0].length; cont2++)
                        this.matriz_blue[cont][cont2] = blue[cont][cont2]&0x000000ff;
                this.image_icon_desatualizada = true;
            }else
                ret = -1;
        else
            ret = -2;
        return ret;
    } 
    
    /**
     * Define uma matriz green
     * @param green Matriz green
     * @return -1 se as dimensões forem diferentes e -2 caso seja uma imagem em escala de cinza
     */
    public int set_green(int[][] green){
        int ret = 0;
        if(!this.is_gray)
            if(this.matriz_green.length == green.length && green[0].length == this.matriz_green[0].length){
                for(int cont = 0; cont < this.matriz_green.length; cont++)
                    for(int cont2 = 0; cont2 < this.matriz_green[0].length; cont2++)
                        this.matriz_green[cont][cont2] = green[cont][cont2]&0x000000ff;
                this.image_icon_desatualizada = true;
            }else
                ret = -1;
        else
            ret = -2;
        return ret;
    } 
    
    /**
     * Define uma matriz alfa
     * @param alfa Matriz alfa
     * @return -1 se as dimensões forem diferentes e -2 caso seja uma imagem em escala de cinza
     */
    public int set_alfa(int[][] alfa){
        int ret = 0;
        if(!this.is_gray)
            if(this.matriz_alfa.length == alfa.length && alfa[0].length == this.matriz_alfa[0].length){
                for(int cont = 0; cont < this.matriz_alfa.length; cont++)
                    for(int cont2 = 0; cont2 < this.matriz_alfa[0].length; cont2++)
                        this.matriz_alfa[cont][cont2] = alfa[cont][cont2]&0x000000ff;
                this.image_icon_desatualizada = true;
            }else 
                ret = -1;
        else
            ret = -2;
        return ret;
    } 
    
    /**
     * Define uma matriz de escala de cinza
     * @param gray Matriz em escala de cinza
     * @return -3 caso não seja uma imagem em escala de cinza
     */
    public int set_gray(int[][] gray){
       // Only the stored gray size is looped over, so gray must be at least that large in both
       // dimensions or indexing throws.
       int ret = 0;
       if(this.is_gray){
            for(int cont = 0; cont < this.matriz_gray.length; cont++)
                for(int cont2 = 0; cont2 < this.matriz_gray[0].length; cont2++)
                    this.matriz_gray[cont][cont2] = gray[cont][cont2]&0x000000ff;
            this.image_icon_desatualizada = true;
        }else 
            ret = -3;
        return ret;
    } 
    
    /**
     * Define um red de uma posiçao especifica da matriz de dados
     * @param red Numero red em [0,255]
     * @param x coordenada x
     * @param y coordenada y
     * @return -2 caso seja uma imagem em escala de cinza !
     */
    public int set_red(int red, int x, int y){
        // Coordinates are not range-checked, so an x or y outside the image throws
        // ArrayIndexOutOfBoundsException.
        int ret = 0;
        if(!this.is_gray){
            this.matriz_red[x][y] = red&0x000000ff;
            this.image_icon_desatualizada = true;
        }else
            ret = -2;
        return ret;
    }
    
    /**
     * Define um blue de uma posiçao especifica da matriz de dados
     * @param blue Numero blue em [0,255]
     * @param x coordenada x
     * @param y coordenada y
     * @return -2 caso seja uma imagem em escala de cinza 
     */
    public int set_blue(int blue, int x, int y){
        int ret = 0;
        if(!this.is_gray){
            this.matriz_blue[x][y] = blue&0x000000ff;
            this.image_icon_desatualizada = true;
        }else
            ret = -2;
        return ret;
    }
    
    /**
     * Define um green de uma posiçao especifica da matriz de dados
     * @param green Numero green em [0,255]
     * @param x coordenada x
     * @param y coordenada y
     * @return -2 caso seja uma imagem em escala de cinza
     */
    public int set_green(int green, int x, int y){
        int ret = 0;
        if(!this.is_gray){
            this.matriz_green[x][y] = green&0x000000ff;
            this.image_icon_desatualizada = true;
        }else
            ret = -2;
        return ret;
    }
    
    /**
     * Define um alfa de uma posiçao especifica da matriz de dados
     * @param alfa Numero alfa em [0,255]
     * @param x coordenada x
     * @param y coordenada y
     * @return -2 caso seja uma imagem em escala de cinza
     */
    public int set_alfa(int alfa, int x, int y){
        int ret = 0;
        if(!this.is_gray){
            this.matriz_alfa[x][y] = alfa&0x000000ff;
            this.image_icon_desatualizada = true;
        }else
            ret = -2;
        return ret;
    }
    
    /**
     * Define um cinza de uma posiçao especifica da matriz de dados
     * @param gray Numero cinza em [0,255]
     * @param x coordenada X
     * @param y coordenada Y
     * @return 0 caso bem sucedido e -3 se não for uma imagem em escala de cinza
     */
    public int set_gray(int gray, int x, int y){
        int ret = 0;
        if(this.is_gray){
            this.matriz_gray[x][y] = gray&0x000000ff;
            this.image_icon_desatualizada = true;
        }else
            ret = -3;
        return ret;
    }
    
    /**
     * 
     * @return clone da matriz de escala de cinza
     */
    public int[][] get_gray(){
        int[][] ret = null;
        if(this.is_gray)
            ret = Arrays.stream(this.matriz_gray).map(int[]::clone).toArray(int[][]::new);
        return ret;
    }
    
    /**
     * 
     * @param x coordenada X na matriz
     * @param y coordenada Y na matriz
     * @return -4 caso não seja uma imagem em escala de cinza
     */
    public int get_gray(int x, int y){
        // -4 means the channel does not exist for this kind of image. It can never be a real pixel
        // value, because stored values are 0..255.
        int ret = -4;
        if(this.is_gray)
            ret = this.matriz_gray[x][y];
        return ret;
    }
    
    /**
     * 
     * @return clone da matriz de luz vermelha
     */
    public int[][] get_red(){
        int[][] ret = null;
        if(!this.is_gray)
            ret = Arrays.stream(this.matriz_red).map(int[]::clone).toArray(int[][]::new);
        return ret;
    }
    
    /**
     * 
     * @param x coordenada X na matriz
     * @param y coordenada Y na matriz
     * @return -4 caso não seja uma imagem em argb
     */
    public int get_red(int x, int y){
        int ret = -4;
        if(!this.is_gray)
            ret = this.matriz_red[x][y];
        return ret;
    }
    
    /**
     * 
     * @return clone da matriz de luz azul
     */
    public int[][] get_blue(){
        int[][] ret = null;
        if(!this.is_gray)
            ret = Arrays.stream(this.matriz_blue).map(int[]::clone).toArray(int[][]::new);
        return ret;
    }
    
    /**
     * 
     * @param x coordenada x na matriz
     * @param y coordenada y na matriz
     * @return -4 caso não seja uma imagem em argb
     */
    public int get_blue(int x, int y){
        int ret = -4;
        if(!this.is_gray)
            ret = this.matriz_blue[x][y];
        return ret;
    }
    
    /**
     * 
     * @return clone da matriz de luz green
     */
    public int[][] get_green(){
        int[][] ret = null;
        if(!this.is_gray)
            ret = Arrays.stream(this.matriz_green).map(int[]::clone).toArray(int[][]::new);
        return ret;
    }
    
    /**
     * 
     * @param x coordenada x na matriz
     * @param y coordenada y na matriz
     * @return -4 caso não seja uma imagem em argb
     */
    public int get_green(int x, int y){
        int ret = -4;
        if(!this.is_gray)
            ret = this.matriz_green[x][y];
        return ret;
    }
    
    /**
     * 
     * @return clone da matriz de opacidade
     */ 
    public int[][] get_alfa(){
        int[][] ret = null;
        if(!this.is_gray)
            ret = Arrays.stream(this.matriz_alfa).map(int[]::clone).toArray(int[][]::new);
        return ret;
    }
    
    /**
     * 
     * @param x coordenada x na matriz
     * @param y coordenada y na matriz
     * @return -4 caso não seja uma imagem em argb
     */
    public int get_alfa(int x, int y){
        int ret = -4;
        if(!this.is_gray)
            ret = this.matriz_alfa[x][y];
        return ret;
    }
    
    /**
     * Rebuilds both the BufferedImage and the ImageIcon from the current matrices. Its size comes
     * from the matrix lengths, not from the width and height fields.
     */
    private void gerar_image_icon(){
        if(this.is_gray){
            this.bufferedImage = new BufferedImage(this.matriz_gray.length, this.matriz_gray[0].length, BufferedImage.TYPE_BYTE_GRAY);
            for(int cont = 0; cont < this.matriz_gray.length; cont++)
                for(int cont2 = 0; cont2 < this.matriz_gray[0].length; cont2++)
                    this.bufferedImage.getRaster().setSample(cont, cont2, 0, this.matriz_gray[cont][cont2]&0x000000ff);
                this.image_icon = new ImageIcon(this.bufferedImage);
        }else{
            this.bufferedImage = new BufferedImage(this.matriz_alfa.length, this.matriz_alfa[0].length, BufferedImage.TYPE_INT_ARGB);
            int argb;
            for(int cont = 0; cont < this.matriz_alfa.length; cont++)
                for(int cont2 = 0; cont2 < this.matriz_alfa[0].length; cont2++){
                    argb = this.matriz_alfa[cont][cont2]&0x000000ff;
                    argb <<=8;
                    argb+=this.matriz_red[cont][cont2]&0x000000ff;
                    argb <<=8;
                    argb+=this.matriz_green[cont][cont2]&0x000000ff;
                    argb <<=8;
                    argb+=this.matriz_blue[cont][cont2]&0x000000ff;
                    this.bufferedImage.setRGB(cont, cont2, argb);
                }
            this.image_icon = new ImageIcon(this.bufferedImage);
        }
    }
    
    public void save_image_png(File arq) throws IOException{
        // The rebuild happens only when the image is out of date. Both the save methods and
        // get_image_swing clear the flag after a rebuild.
        if(this.image_icon_desatualizada){
            gerar_image_icon();
            this.image_icon_desatualizada = false;
        }
        ImageIO.write(bufferedImage, "png", arq);
    }
    
    public void save_image_jpeg(File arq) throws IOException{
        if(this.image_icon_desatualizada){
            gerar_image_icon();
            this.image_icon_desatualizada = false;
        }
        // JPEG has no alpha channel, so any transparency in the matrices is not kept in the saved
        // file.
        // A color image is written from an RGB copy that keeps only red, green and blue.
        BufferedImage jpeg = this.bufferedImage;
        if(!this.is_gray){
            jpeg = new BufferedImage(this.bufferedImage.getWidth(), this.bufferedImage.getHeight(), BufferedImage.TYPE_INT_RGB);
            jpeg.setRGB(0, 0, jpeg.getWidth(), jpeg.getHeight(), this.bufferedImage.getRGB(0, 0, jpeg.getWidth(), jpeg.getHeight(), null, 0, jpeg.getWidth()), 0, jpeg.getWidth());
        }
        ImageIO.write(jpeg, "jpeg", arq);
    }
    
    /**
     * Retorna uma classe ImageIcon
     * @return image_icon para ser usada na API swing
     */
    public ImageIcon get_image_swing(){
        // The same ImageIcon instance is returned until a setter marks the image out of date.
        if(this.image_icon_desatualizada){
            gerar_image_icon();
            this.image_icon_desatualizada = false;
        }
        return this.image_icon;
    }
    
    public int get_height(){
        return this.height;
    }
    
    public int get_width(){
        return this.width;
    }
    
    /**
     * Redimensiona a imagem
     * @param width Novo width
     * @param height Novo height
     * @return Uma imagem redimensionada
     */
    public Image_manipulator_2 resize_image(int width,int height){
        // For color images the four channels are resized together, so each output pixel samples
        // the same source position in every channel.
        Image_manipulator_2 ret = null;
        if(this.is_gray)
            ret = new Image_manipulator_2(this.redimensionar_img(this.matriz_gray,height, width));
        else{
            // The channel order here is red, green, blue, alfa, and the resized result is passed
            // back to the constructor in the order alfa, red, green, blue.
            int mat[][][] = new int[4][1][1];
            mat[0] = this.matriz_red;
            mat[1] = this.matriz_green;
            mat[2] = this.matriz_blue;
            mat[3] = this.matriz_alfa;
            mat = this.redimensionar_img(mat, height, width);
            try {
                ret = new Image_manipulator_2(mat[3], mat[0], mat[1], mat[2]);
            } catch (Matrices_with_different_dimensions ex) {
                // If the constructor rejects the dimensions, the error is logged and null is
                // returned.
                Logger.getLogger(Image_manipulator_2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return ret;
    }
    
    /**
     * So redimensiona a imagem, media de vizinhos de 1 casa
     * @param img Matriz a ser redimensionada
     * @param height New height
     * @param width New width
     * @return retorna uma matriz redimensionada
     */
    private int[][][] redimensionar_img(int img[][][], int height, int width){
        // Each output pixel averages the source pixel at the scaled position with its up, down,
        // left and right neighbors that lie inside the source. The divisor is 3 at a corner, 4 at
        // an edge and 5 inside.
        int ret[][][] = new int[4][width][height];
        // Scale is source size divided by target size. For example, 100 source columns scaled to
        // 50 give 2.0, so output column 10 samples source column 20.
        double escala_y = (double)img[0][0].length/height;
        double escala_x = (double)img[0].length/width;
        int posiy, posix;
        double mediar,mediag,mediab,mediaa,div;
        for(int cont = 0; cont<width; cont++){
            // Rounding can point one past the last source index when the image is enlarged two-fold
            // or more, so the position is kept at the last source index.
            posix = Math.min((int)Math.round(cont*escala_x), img[0].length-1);
            for(int cont2 = 0; cont2<height; cont2++){
                posiy = Math.min((int)Math.round(escala_y*cont2), img[0][0].length-1);
                mediar = mediab = mediag = mediaa = 0.0;
                div = 0.0;
                if(posiy != 0){
                    mediar = img[0][posix][posiy-1];
                    mediag = img[1][posix][posiy-1];
                    mediab = img[2][posix][posiy-1];
                    mediaa = img[3][posix][posiy-1];
                    div+=1.0;
                }
                if(posiy < img[0][0].length-1){
                    mediar += img[0][posix][posiy+1];
                    mediag += img[1][posix][posiy+1];
                    mediab += img[2][posix][posiy+1];
                    mediaa += img[3][posix][posiy+1];
                    div += 1.0;
                }
                if(posix <  img[0].length-1){
                    mediar += img[0][posix+1][posiy];
                    mediag += img[1][posix+1][posiy];
                    mediab += img[2][posix+1][posiy];
                    mediaa += img[3][posix+1][posiy];
                    div += 1.0;
                }
                if(posix != 0){
                    mediar += img[0][posix-1][posiy];
                    mediag += img[1][posix-1][posiy];
                    mediab += img[2][posix-1][posiy];
                    mediaa += img[3][posix-1][posiy];
                    div += 1.0;
                }
                    mediar += img[0][posix][posiy];
                    mediag += img[1][posix][posiy];
                    mediab += img[2][posix][posiy];
                    mediaa += img[3][posix][posiy];
                    div += 1.0;
                // The result is rounded to the nearest integer before being stored. For example,
                // the values 10, 11 and 13 average to 11.33, which is stored as 11.
                mediar = Math.round(mediar/div);
                mediag = Math.round(mediag/div);
                mediab = Math.round(mediab/div);
                mediaa = Math.round(mediaa/div);
                ret[0][cont][cont2]= (int)mediar;
                ret[1][cont][cont2]= (int)mediag;
                ret[2][cont][cont2]= (int)mediab;
                ret[3][cont][cont2]= (int)mediaa;
            }
        }
        return ret;
    }
    
    /**
     * So redimensiona a imagem, media de vizinhos de 1 casa
     * @param img imagem em escala de cinza
     * @param height new height
     * @param width new width
     * @return Matriz em escala de cinza
     */
    private int[][] redimensionar_img(int img[][], int height, int width){
        // Grayscale version of the neighbor-average resize, with the same bounds rules and the
        // same divisor of 3 to 5.
        int ret[][] = new int[width][height];
        double escala_y = (double)img[0].length/height;
        double escala_x = (double)img.length/width;
        int posiy, posix;
        double media,div;
        for(int cont = 0; cont<width; cont++){
            posix = Math.min((int)Math.round(cont*escala_x), img.length-1);
            for(int cont2 = 0; cont2<height; cont2++){
                posiy = Math.min((int)Math.round(escala_y*cont2), img[0].length-1);
                media = 0.0;
                div = 0.0;
                if(posiy != 0){
                    media = img[posix][posiy-1];
                    div+=1.0;
                }
                if(posiy < img[0].length-1){
                    media += img[posix][posiy+1];
                    div += 1.0;
                }
                if(posix <  img.length-1){
                    media += img[posix+1][posiy];
                    div += 1.0;
                }
                if(posix != 0){
                    media += img[posix-1][posiy];
                    div += 1.0;
                }
                    media += img[posix][posiy];
                    div += 1.0;
                media = Math.round(media/div);
                ret[cont][cont2]= (int)media;
            }
        }
        return ret;
    }
}
