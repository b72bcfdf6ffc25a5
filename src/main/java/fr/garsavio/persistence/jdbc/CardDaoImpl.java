/*
 * Runs the card SQL through the JdbcTemplate that JdbcDaoSupport provides once a DataSource is
 * set, mapping rows with CardMapper, image column included. Failures surface as Spring's unchecked
 * DataAccessException.
 */
package fr.garsavio.persistence.jdbc;

import fr.garsavio.metier.bean.CardBean;
import fr.garsavio.persistence.jdbc.mapper.CardMapper;

import java.sql.Types;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Data access object to access database for card data
 *
 */
public class CardDaoImpl extends JdbcDaoSupport implements CardDao {

	/**
	 * @see fr.garsavio.persistence.jdbc.CardDao#selectAllCards()
	 */
	public List<CardBean> selectAllCards() throws DataAccessException {
		final String QUERY_GET_CARDS = "SELECT * FROM CARDS ORDER BY ID ASC";

		// The empty argument and type arrays make this a query with no parameters; ORDER BY gives
		// the id order the interface promises.
		return getJdbcTemplate().query(QUERY_GET_CARDS, new Object[] {},
                new int[] {}, new CardMapper());
	}

	/**
	 * @see fr.garsavio.persistence.jdbc.CardDao#insertCard(fr.garsavio.metier.bean.CardBean)
	 */
	public void insertCard(CardBean card) throws DataAccessException {
		final String QUERY_INSERT_CARD = "INSERT INTO CARDS (NAME, IMAGE) VALUES (?, ?)";
		// ID is left out of the insert, so the database supplies it; name and image bind as
		// VARCHAR and BLOB.
		getJdbcTemplate().update(QUERY_INSERT_CARD, 
				new Object[] {card.getName(), card.getImage()},
				new int[] {Types.VARCHAR, Types.BLOB});
	}
	
	/**
	 * @see fr.garsavio.persistence.jdbc.CardDao#selectCard(java.lang.Integer)
	 */
	public CardBean selectCard(Integer cardId) throws DataAccessException {
		final String QUERY_GET_CARD = "SELECT * FROM CARDS WHERE ID = ?";
		List results = getJdbcTemplate().query(QUERY_GET_CARD, new Object[] {cardId},
                new int[] {Types.INTEGER}, new CardMapper());
		// Null when no row matches; if several match, only the first is returned.
		return results.isEmpty() ? null : (CardBean)results.get(0);
	}

}
