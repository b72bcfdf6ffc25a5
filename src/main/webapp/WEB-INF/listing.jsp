<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Cards</title></head>
<body>
<table>
	<c:forEach var="card" items="${cardsList}">
		<tr>
			<td><c:out value="${card.name}"/></td>
			<td><img src="card.do?method=displayImage&amp;cardId=${card.id}"></td>
		</tr>
	</c:forEach>
</table>
<form method="post" action="saveCard.do">
	<input type="hidden" name="method" value="save">
	Name <input name="name"> Image URL <input name="url">
	<input type="submit" value="Save">
</form>
</body>
</html>
