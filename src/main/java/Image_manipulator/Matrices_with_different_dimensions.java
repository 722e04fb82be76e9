/*
 * Exception_image with a fixed message, thrown when channel matrices passed together differ in
 * size.
 */
package Image_manipulator;

public class Matrices_with_different_dimensions extends Exception_image{
    
    public Matrices_with_different_dimensions(){
        super("As matrizes alfa, red, green e blue devem possuir as mesmas dimensões");
    }
}
