document.write(toDisplay);
