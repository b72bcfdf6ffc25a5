package fr.garsavio.persistence.jdbc.mapper;

import fr.garsavio.metier.bean.CardBean;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Mapper for CardBean
 *
 */
public class CardMapper implements RowMapper {

	/**
	 * Map a database row to a new instance of CardBean object
	 * The BLOB data is extracted from the ResultSet
	 */
	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		CardBean cardBean = new CardBean();
		cardBean.setId (rs.getInt("ID"));
		cardBean.setName (rs.getString("NAME"));
		// A NULL column yields a null Blob, leaving the bean's image unset.
		Blob image = rs.getBlob("IMAGE");
		if (image != null) {
			// Blob positions start at 1, not 0; the length is cast to int, so images must stay
			// under about 2 GB.
			cardBean.setImage (image.getBytes(1, (int)image.length()));
		}
		return cardBean;
	}

}
