(ns obnovex.cli)

(defn -main
  "Prints each argument on its own line."
  [& args]
  (doseq [arg args]
    (println arg)))
