package fr.garsavio.presentation.action;

import fr.garsavio.metier.bean.CardBean;
import fr.garsavio.metier.service.CardService;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * Actions for card management with Struts. 
 */
public class CardAction extends DispatchAction {

	/* params */
	private CardService cardService;

// ------------------------- CONSTRUCTOR ----------------------------

	public CardAction() {
		super();
	}

// ----------------------- INTERFACE ACTIONS -------------------------

	/**
	 * Action to display all cards
	 * Set card list as a request attribute and forward to the listing page
	 */
	public ActionForward getAll(ActionMapping mapping, ActionForm actionForm,
			 HttpServletRequest request, HttpServletResponse response)
					throws Exception {
		List cardsList = cardService.getAllCards();
		request.setAttribute("cardsList", cardsList);
		return mapping.findForward("listing");
	}
	
	/**
	 * Action to add a new card
	 * From parameters, create a new CardBean, include the image fetched from the URL given as parameter 
	 */
	public ActionForward save(ActionMapping mapping, ActionForm actionForm,
			 HttpServletRequest request, HttpServletResponse response)
					throws Exception {
		String cardName = request.getParameter("name");
		String cardUrl = request.getParameter("url");
		CardBean cardWithImage = new CardBean();

		// Rejects non-http(s) schemes and internal hosts before any connection is opened.
		URL imageUrl = toRemoteImageUrl(cardUrl);
		HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
		// Redirects are not followed, so a public host cannot redirect the request past the host
		// check; a redirect response then fails to decode as an image.
		connection.setInstanceFollowRedirects(false);
		BufferedImage imageBuffered;
		InputStream in = connection.getInputStream();
		try {
			// ImageIO.read returns null when no reader recognises the data; the RGB copy below then
			// fails instead of storing an empty image.
			imageBuffered = ImageIO.read(in);
		} finally {
			in.close();
		}
	    ByteArrayOutputStream out=new ByteArrayOutputStream();
	    // Re-encoding as JPEG means every stored image is JPEG whatever the source format, which
	    // is why displayImage sends a JPEG content type. The JPEG writer writes nothing for an image
	    // with an alpha channel, so the image is drawn onto an RGB one, transparency as white.
	    BufferedImage imageRgb = new BufferedImage(imageBuffered.getWidth(), imageBuffered.getHeight(), BufferedImage.TYPE_INT_RGB);
	    imageRgb.createGraphics().drawImage(imageBuffered, 0, 0, Color.WHITE, null);
	    ImageIO.write(imageRgb, "jpg", out);
	    
		byte[] bytes = out.toByteArray(); 
		cardWithImage.setImage(bytes);
		cardWithImage.setName(cardName);
		cardService.saveCard(cardWithImage);
		return mapping.findForward("listing");
	}
	
	/**
	 * Action to display an image in a image tag 
	 */
	public ActionForward displayImage(ActionMapping mapping, ActionForm actionForm,
			 HttpServletRequest request, HttpServletResponse response)
					throws Exception {
		// A missing or non-numeric cardId makes valueOf throw NumberFormatException.
		Integer cardId = Integer.valueOf(request.getParameter("cardId"));
		System.out.println("displayImage with cardId = " + cardId);
		CardBean card = cardService.findCardById(cardId);
		if (card != null && card.getImage() != null) {
			response.setContentType("image/jpeg");
			OutputStream o = response.getOutputStream();
			o.write(card.getImage());
			o.flush();
			o.close();
		}
		// Returning null tells Struts the response has been written and no forward is needed; an
		// unknown card gives an empty response.
		return null;
	}
	
	/**
	 * Build the URL of a remote image, accepting only http(s) URLs on public hosts
	 */
	private static URL toRemoteImageUrl(String spec) throws IOException {
		URL url = new URL(spec);
		String protocol = url.getProtocol();
		if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
			throw new MalformedURLException("Unsupported protocol: " + protocol);
		}
		// Every address the host resolves to is checked, so one private address among public ones
		// is enough to reject the URL. fc00::/7 is the IPv6 unique-local (private) range.
		for (InetAddress address : InetAddress.getAllByName(url.getHost())) {
			if (address.isLoopbackAddress() || address.isAnyLocalAddress()
					|| address.isLinkLocalAddress() || address.isSiteLocalAddress()
					|| address.isMulticastAddress()
					|| (address instanceof Inet6Address && (address.getAddress()[0] & 0xfe) == 0xfc)) {
				throw new IOException("Host not allowed: " + url.getHost());
			}
		}
		return url;
	}

// -------------------- GETTER / SETTER METHODS---------------------

	/* Setter injections */
	
	public void setCardService(CardService cardService) {
		this.cardService = cardService;
	}

}
