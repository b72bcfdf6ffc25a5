/*
 * Delegates each card operation to an injected CardDao and rewraps Spring's DataAccessException as
 * a checked Exception whose message names the operation, keeping the original as cause. The DAO
 * must be set through setCardDao before any call.
 */
package fr.garsavio.metier.service;

import fr.garsavio.metier.bean.CardBean;
import fr.garsavio.persistence.jdbc.CardDao;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Service that allows to retrieve and store cards to database
 *
 */
public class CardServiceImpl implements CardService {

	/**
	 * Null until setCardDao runs; each method calls it with no null check.
	 */
	private CardDao cardDao;

	/**
	 * @see fr.garsavio.metier.service.CardService#getAllCards()
	 */
	public List<CardBean> getAllCards() throws Exception {
		try {
			return this.cardDao.selectAllCards();
		} catch (DataAccessException e) {
			throw new Exception("Error while getting cards list from database", e);
		}
	}

	/**
	 * @see fr.garsavio.metier.service.CardService#saveCard(CardBean)
	 */
	public void saveCard(CardBean card) throws Exception {
		try {
			this.cardDao.insertCard(card);
		} catch (DataAccessException e) {
			throw new Exception("Error while saving card to database", e);
		}
	}

	/**
	 * @see fr.garsavio.metier.service.CardService#findCardById(Integer)
	 */
	public CardBean findCardById(Integer cardId) throws Exception {
		try {
			// An unknown id gives null here rather than an exception, because the DAO returns null
			// for an empty result.
			return this.cardDao.selectCard(cardId);
		} catch (DataAccessException e) {
			throw new Exception("Error while selecting card from database with id " + cardId, e);
		}
	}
	
	/* Setter injection */

	public void setCardDao(CardDao cardDao) {
		this.cardDao = cardDao;
	}

}
