package in.prisatia.buildingsathi;

/**
 * A service category of the home grid; the image is a drawable resource id written as a string.
 */
public class ProductObject {

    /**
     * image must parse as an int for ProductAdapter.
     */
    final String name, image;

    public ProductObject(String name, String image) {
        this.name = name;
        this.image = image;
    }
}
