package unnamed;

public interface Cursor2 {

    int getSize();

    int getPosition();

    void setPosition(int position);

    int getLimit();

    void setPolicy(int policy);
}
