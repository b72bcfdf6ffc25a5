alert(adParameter);
