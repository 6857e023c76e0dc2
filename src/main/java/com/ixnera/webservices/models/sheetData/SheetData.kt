package com.ixnera.webservices.models.sheetData

class SheetData
