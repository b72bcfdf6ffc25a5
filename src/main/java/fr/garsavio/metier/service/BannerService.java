package fr.garsavio.metier.service;

import fr.garsavio.metier.bean.AdBean;

/**
 * Interface of the banner service
 * @see fr.garsavio.metier.service.BannerServiceImpl
 * @see fr.garsavio.presentation.action.BannerAction
 */
public interface BannerService {

	/**
	 * Gets a random banner to display
	 * @return an AdBean object representing a banner
	 * @throws Exception for any error that occurs
	 */
	public AdBean getRandomAd() throws Exception;

}
