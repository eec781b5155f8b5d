-- Demo sala for examples/run.sh: its config (2 to 5 raffles a month, at most one a day, of 3 to 6
-- players, 5% of the month's average profit) and its profits of every month of two years.
INSERT INTO Sala (idSala, nombre) VALUES (1, 'Sala Demo');
INSERT INTO Config (idSala, onerafflePerDay, raffleNoLowRange, raffleNoHighRange, pctjOnProfit, clientsLowRange, clientsHighRange)
VALUES (1, 1, 2, 5, 5, 3, 6);
INSERT INTO Utilidades (idSala, anio, mes, utilidad) VALUES
(1, 2024, 1, 180000), (1, 2024, 2, 150000), (1, 2024, 3, 170000), (1, 2024, 4, 160000),
(1, 2024, 5, 175000), (1, 2024, 6, 165000), (1, 2024, 7, 190000), (1, 2024, 8, 185000),
(1, 2024, 9, 155000), (1, 2024, 10, 170000), (1, 2024, 11, 180000), (1, 2024, 12, 240000),
(1, 2025, 1, 190000), (1, 2025, 2, 160000), (1, 2025, 3, 175000), (1, 2025, 4, 170000),
(1, 2025, 5, 185000), (1, 2025, 6, 170000), (1, 2025, 7, 200000), (1, 2025, 8, 195000),
(1, 2025, 9, 165000), (1, 2025, 10, 180000), (1, 2025, 11, 190000), (1, 2025, 12, 260000);
