package fr.garsavio.presentation.action;

import fr.garsavio.metier.bean.AdBean;
import fr.garsavio.metier.service.BannerService;
import fr.garsavio.metier.service.BannerServiceImpl;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * Banners actions
 *
 * Contains all the actions related to the banners
 * Allow to get banners randomly
 * 
 * @see fr.garsavio.metier.service.BannerService
 * @see fr.garsavio.metier.service.BannerServiceImpl
 * @see fr.garsavio.metier.bean.AdBean
 */
public class BannerAction extends DispatchAction {
	/**
	 * Bound once per action instance through the singleton, so all requests reach the same service
	 * object.
	 */
	private BannerService bannerService = BannerServiceImpl.getInstance();


	/**
	 * Gets a random banner to display
	 * @param mapping struts
	 * @param actionForm struts
	 * @param request struts
	 * @param response the X-JSON header is filled with an object containing :
	 * 			-the banner to display and its type if the operation is successful
	 * 			-an error message if the operation failed (server error)
	 * @return null, the banner is sent in JSON format in the X-JSON header
	 * @throws Exception if an error occurs (server side)
	 * @see fr.garsavio.metier.service.BannerService#getRandomAd()
	 */
	public ActionForward getRandomAd(ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Any failure, including a null banner, is turned into an error object in the same header
		// rather than propagated, so the client always receives an X-JSON header.
		try {
			AdBean ad = bannerService.getRandomAd();

			// Return the banner as JSON
			Map<String,String> hm = new HashMap<String,String>();
			hm.put("type", ad.getType());
			hm.put("content", ad.getContent());

			JSONObject jsonObject = JSONObject.fromObject(hm);
			response.setHeader("X-JSON", jsonObject.toString()) ;

		} catch (Exception e) {
			
			Map<String,String> hm = new HashMap<String,String>();
			// getMessage() may be null, which leaves the error key with no text.
			hm.put("error", e.getMessage());
			
			JSONObject jsonObject = JSONObject.fromObject(hm);
			response.setHeader("X-JSON", jsonObject.toString()) ;
		}

		// Returning null tells Struts no forward follows; the answer travels only in the response
		// header.
		return(null);
	}
}
