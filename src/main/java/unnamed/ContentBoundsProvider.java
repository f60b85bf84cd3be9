package unnamed;

public interface ContentBoundsProvider extends FrameCallback {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
