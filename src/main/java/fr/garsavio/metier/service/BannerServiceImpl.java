package fr.garsavio.metier.service;

import fr.garsavio.metier.bean.AdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the banners service
 * @see fr.garsavio.metier.service.BannerService
 * @see fr.garsavio.presentation.action.BannerAction
 * @see fr.garsavio.metier.bean.AdBean
 *
 * Gives access to the random banners selected to be displayed
 */
public class BannerServiceImpl implements BannerService {
	/**
	 * Created lazily by getInstance and shared by every caller, including each BannerAction
	 * instance.
	 */
	private static BannerServiceImpl instance;

	private BannerServiceImpl() {
	}

	/**
	 * Obtains the service instance
	 * 
	 * @return the instance of the banners service
	 */
	public static BannerServiceImpl getInstance() {
		// The null check and assignment are not synchronized, so two threads arriving together may
		// each build an instance; the class holds no state, so either serves.
		if (instance == null) {
			instance = new BannerServiceImpl();
		}
		return instance;
	}


	@Override
	public AdBean getRandomAd() throws Exception {
		List<AdBean> adsList = this.getAds(); // Get the banners list

		// Generate an index between 0 and the size of the list (excluded)
		int lower = 0;
		// An empty list would give 0 here and the get below would throw IndexOutOfBoundsException.
		int higher = adsList.size();
		// Math.random() is in [0, 1), so the product stays below the list size and the cast
		// truncates to a valid index; with 8 banners, 0.99 gives 7.92, truncated to 7.
		int random = (int)(Math.random() * (higher-lower)) + lower;

		return adsList.get(random); // Get a random banner
	}


	/**
	 * Generates a list of banners to display randomly
	 * @return The list of banners
	 */
	private List<AdBean> getAds() {
		// A new list is built on every call, so callers never share or alter a stored list.
		List<AdBean> adsList = new ArrayList<AdBean>();

		// Generate fake ads
		adsList.add(new AdBean("<em>ban</em>ner 1"));
		// Contents are raw HTML or script markup handed to the page as is; the order of entries
		// sets which index maps to which banner.
		adsList.add(new AdBean("banner <strong>2.0.</strong>"));
		adsList.add(new AdBean("<h1>big banner</h1>"));
		adsList.add(new AdBean("<img src=\"http://site.example/blog/wp-content/plugins/sociable/images/facebook.png\" />"));
		adsList.add(new AdBean("<object type=\"application/x-shockwave-flash\" data=\"http://media.example/IMG/swf/escargot_pleinepage.swf\" width=\"604\" height=\"600\"><param name=\"movie\" value=\"http://media.example/IMG/swf/escargot_pleinepage.swf\" /><param name=\"wmode\" value=\"transparent\" /><p>Image ou texte alternatif</p></object>"));
		adsList.add(new AdBean("<script type='text/javascript'>adParameter = 'oui';</script><script type='text/javascript' src='http://localhost:8080/BannerRotation/scripts/alert.js'></script>"));
		adsList.add(new AdBean("<script type='text/javascript'>toDisplay = \"<table border='1'><tr><td>case1</td><td>case2</td></tr></table>\";</script><script type='text/javascript' src='http://localhost:8080/BannerRotation/scripts/insert.js'></script>"));
		adsList.add(new AdBean("<p style='text-align: center;'><script type='text/javascript'><!--google_ad_client = 'pub-XXXXXXXXXXXXXXXX';google_ad_slot = 'YOUR_AD_SLOT';google_ad_width = 120;google_ad_height = 600;//--></script><script type='text/javascript' src='http://pagead2.googlesyndication.com/pagead/show_ads.js'></script></p>"));

		return adsList;
	}

}
