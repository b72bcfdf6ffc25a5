package fr.garsavio.metier.bean;

/**
 * A card: its name and its image
 * @see fr.garsavio.metier.service.CardService
 */
public class CardBean {

	/**
	 * insertCard never sets this, so a bean that was just saved still has a null id.
	 */
	private Integer id;
	private String name;
	/* the image, stored as JPEG data */
	private byte[] image;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The array itself is returned, not a copy, so a caller's changes alter the bean's image.
	 */
	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

}
