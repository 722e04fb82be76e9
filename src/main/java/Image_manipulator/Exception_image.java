/*
 * Checked exception that stores its message in its own field and returns that field from
 * getMessage.
 */
package Image_manipulator;

public class Exception_image extends Exception{
    private String msg;
    
    public Exception_image(String msg){
        super(msg);
        this.msg = msg;
    }
    
    @Override
    public String getMessage(){
        return this.msg;
    }
}
