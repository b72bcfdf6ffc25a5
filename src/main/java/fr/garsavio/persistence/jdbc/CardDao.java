package fr.garsavio.persistence.jdbc;

import fr.garsavio.metier.bean.CardBean;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Dao interface to access database for card data
 *
 */
public interface CardDao {

	/**
	 * Retrieve all cards from database
	 * @return a list of beans containing card data, ordered by id
	 */
	List<CardBean> selectAllCards() throws DataAccessException;
	
	/**
	 * Save a card in the database
	 */
	void insertCard(CardBean card) throws DataAccessException;
	
	/**
	 * Retrieve a card from database (includes image data)
	 * @return the card with the specified id
	 */
	CardBean selectCard(Integer cardId) throws DataAccessException;
	
}
