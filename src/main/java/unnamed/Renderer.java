/*
 * A single-method callback that receives an int value to render.
 */
package unnamed;

public interface Renderer {

    void render(int value);

}
