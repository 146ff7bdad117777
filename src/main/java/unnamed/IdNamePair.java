/*
 * Mutable pair of an int id and a name, with public fields that can be reassigned.
 */
package unnamed;

public class IdNamePair {
    public int id;
    public String name;

    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
