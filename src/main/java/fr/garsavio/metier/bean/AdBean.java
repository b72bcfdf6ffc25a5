package fr.garsavio.metier.bean;

/**
 * A banner to display
 * @see fr.garsavio.metier.service.BannerService
 */
public class AdBean {

	/* the banner's raw HTML or script markup */
	private String content;

	/**
	 * The content is never checked, so a null content makes getType throw a NullPointerException.
	 */
	public AdBean(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	/**
	 * @return "script" when the content holds a script tag, else "html"
	 */
	public String getType() {
		return content.contains("<script") ? "script" : "html";
	}

}
