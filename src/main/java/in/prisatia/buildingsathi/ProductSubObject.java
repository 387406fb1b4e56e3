package in.prisatia.buildingsathi;

/**
 * A sub-service row; the image is a drawable resource id written as a string.
 */
public class ProductSubObject {

    /**
     * image must parse as an int for ProductSubAdapter.
     */
    final String name, description, image;

    public ProductSubObject(String name, String description, String image) {
        this.name = name;
        this.description = description;
        this.image = image;
    }
}
