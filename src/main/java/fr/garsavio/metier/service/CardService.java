package fr.garsavio.metier.service;

import fr.garsavio.metier.bean.CardBean;

import java.util.List;

/**
 * Service that allows to retrieve and store cards to database
 *
 */
public interface CardService {

	/**
	 * Return all cards from database
	 * @return a List of cards, ordered by id
	 */
	List<CardBean> getAllCards() throws Exception;
	
	/**
	 * Save a card in the database
	 */
	void saveCard(CardBean card) throws Exception;
	
	/**
	 * Return a carde from database (includes image data)
	 * @return the card with the specified id
	 */
	CardBean findCardById(Integer cardId) throws Exception;
	
}
